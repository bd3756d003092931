package net.lormetix.icamera;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Sizes the top and bottom panels once the preview container has a height.
 */
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CameraActivity activity;

    LayoutSizeListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so this runs only for the first layout pass.
        activity.previewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.previewContainerHeight = activity.previewContainer.getHeight();
        // The height left over after the screen width is split 1:2. For example, 1920 high and
        // 1080 wide gives 840 / 3 = 280: top 280, bottom 560.
        int i = (int) ((activity.previewContainerHeight - activity.screenWidth) / 3.0);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                activity.screenWidth, i);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(
                activity.screenWidth, i * 2);

        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        activity.topPanel.setLayoutParams(layoutparams);
        activity.bottomPanel.setLayoutParams(layoutparams1);
    }
}
