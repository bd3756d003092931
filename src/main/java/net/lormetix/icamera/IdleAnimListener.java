package net.lormetix.icamera;

/**
 * All callbacks are empty. It is used where no reaction is wanted.
 */
class IdleAnimListener implements com.a.a.b {

    final CameraActivity activity;

    IdleAnimListener(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void a(com.a.a.a animation) {

    }

    @Override
    public void b(com.a.a.a animation) {

    }

    @Override
    public void c(com.a.a.a animation) {

    }
}
