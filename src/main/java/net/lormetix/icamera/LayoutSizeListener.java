/*
 * Once the preview container has been laid out, sizes the top and bottom panels from the height
 * left over beyond a square the width of the screen.
 */
package net.lormetix.icamera;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CameraActivity activity;

    LayoutSizeListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the sizing runs only on the first layout pass.
        activity.previewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.previewContainerHeight = activity.previewContainer.getHeight();
        // E.g. a 1,600 px container on a 1,080 px wide screen leaves 520 px, which gives a 173 px
        // top panel and a 346 px bottom panel.
        int topHeight = (int) ((activity.previewContainerHeight - activity.screenWidth) / 3.0);
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(
                activity.screenWidth, topHeight);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                activity.screenWidth, topHeight * 2);

        topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        activity.topPanel.setLayoutParams(topParams);
        activity.bottomPanel.setLayoutParams(bottomParams);
    }
}
