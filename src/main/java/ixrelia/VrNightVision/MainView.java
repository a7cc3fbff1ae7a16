/*
 * Hosts the camera renderer in an OpenGL ES 2.0 surface view that redraws only on request, logs
 * surface lifecycle events and closes the renderer when the surface is destroyed.
 */
package ixrelia.VrNightVision;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

class MainView extends GLSurfaceView
{

    GLCameraRenderer mRenderer;

    MainView(Context context)
    {
        super(context);
        mRenderer = new GLCameraRenderer(this);
        // The GLSurfaceView API requires the client version to be set before setRenderer, and
        // setRenderMode only after it.
        setEGLContextClientVersion(2);

        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

    }

    // Invoked when the surface is created or recreated.
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        Log.d("Order", "crearted");
        super.surfaceCreated(holder);
    }

    // Invoked when the surface is destroyed.
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        Log.d("Order", "close");
        // The renderer is closed here as well as in App.onPause.
        mRenderer.close();
        super.surfaceDestroyed(holder);
    }

    // Invoked when the surface changed size.
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("Order", "change");

        super.surfaceChanged(holder, format, w, h);
    }
}
