package net.lormetix.icamera;

/**
 * All callbacks are empty, the same as IdleAnimListener.
 */
class IdleAnimListenerB implements com.a.a.b {

    final CameraActivity activity;

    IdleAnimListenerB(CameraActivity cameraActivity) {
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
