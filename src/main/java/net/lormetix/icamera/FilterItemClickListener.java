/*
 * Applies the color effect picked from the filter list to the camera, then hides the filter panel,
 * restores the capture controls and sets the filter button's look.
 */
package net.lormetix.icamera;

import android.view.View;
import android.widget.AdapterView;

import com.brivolor.animation.AnimationType;
import com.brivolor.camera.CameraHelper;
import com.brivolor.camera.FilterProvider;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

    final CameraActivity activity;

    FilterItemClickListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The body runs only when j equals position, so positions 0 to 8 are handled once and any
        // other position does nothing.
        for (int j = 0; j < 9; j++) {
            if (j != position)
                continue;
            // The chosen effect goes both into the activity's colorEffect field and into the
            // cached camera parameters, and only then are the parameters sent to the camera.
            activity.colorEffect = FilterProvider.getFilters().get(position).getParameters();
            activity.cameraParameters.setColorEffect(FilterProvider.getFilters().get(position)
                    .getParameters());
            // A rejected effect leaves the parameters and the effect that the camera keeps. The
            // controls below are restored anyway.
            try {
                activity.camera.setParameters(activity.cameraParameters);
            } catch (Exception exception) {
                exception.printStackTrace();
                activity.cameraParameters = activity.camera.getParameters();
                activity.colorEffect = activity.cameraParameters.getColorEffect();
            }
            // Slides the filter panel out and turns capture back on, together with the control,
            // thumbnail and option views.
            CameraHelper.animateAndHide(activity.filterLayout, AnimationType.SLIDE_OUT_DOWN.ordinal());
            activity.captureButton.setEnabled(true);
            activity.controlLayout.setVisibility(View.VISIBLE);
            activity.thumbnailImage.setVisibility(View.VISIBLE);
            activity.optionLayout.setVisibility(View.VISIBLE);
            // No effect, or "none" (position 4), shows the normal filter button. Every other
            // effect shows the highlighted one.
            if (activity.colorEffect != null && !activity.colorEffect.equals("none")) {
                activity.filterButton.setBackgroundResource(R.drawable.btn_fliter_light);
            } else {
                activity.filterButton.setBackgroundResource(R.drawable.btn_fliter_normal);
            }
            break;
        }
    }
}
