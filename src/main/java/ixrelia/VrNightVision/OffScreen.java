/*
 * Draws one full-screen quad per call, and Var.UseFrameBuffer picks the path. One path passes a 2D
 * texture straight through program 0. The other runs the effect shader (program 2 when
 * Var.simpleffect is set, else 4) over the camera, a ramp texture and a still image. Both paths
 * feed the same four-vertex triangle strip from Var.pVertex and Var.pTexCoord and look up
 * attribute and uniform locations on every call, so they need a current GL context and compiled
 * ShaderManager.Programs.
 */
package ixrelia.VrNightVision;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public class OffScreen {
	public static void drawoffscreen(int cameraTextureId)
	{

		if(Var.UseFrameBuffer)
		{
			drawframebuffer(cameraTextureId);
		}
		else
		{
			draweffect(cameraTextureId);
		}
	}

	// the effect on the camera or the picture; the renderer also draws it into the frame buffer
	static void draweffect(int cameraTextureId)
		{
			int prnos = 0;
			if(Var.simpleffect)
				prnos = 2;
			else
				prnos = 4;
			GLES20.glUseProgram(ShaderManager.Programs[prnos]);
			int atri1 = GLES20.glGetAttribLocation(ShaderManager.Programs[prnos], "vPosition");
			int atri2= GLES20.glGetAttribLocation(ShaderManager.Programs[prnos], "vTexCoord");

			int uni1 = GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "offset");
			int uni2 = GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "acol");
			int uni3= GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "imgfromcam");
			int im1= GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "sceneBuffer");
			int im2= GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "rampBuffer");
			int im3= GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "image");

			// A stride of 8 bytes is two floats per vertex, matching the component size of 2.
			GLES20.glVertexAttribPointer(atri1, 2, GLES20.GL_FLOAT, false, 8, Var.pVertex);
			GLES20.glEnableVertexAttribArray(atri1);
			GLES20.glVertexAttribPointer(atri2, 2, GLES20.GL_FLOAT, false, 8, Var.pTexCoord);
			GLES20.glEnableVertexAttribArray(atri2);
			int mat = GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "mat");
			GLES20.glUniformMatrix4fv(mat, 1, false, Var.mat4i, 0);
			GLES20.glUniform1f(uni1, Var.offest);
			GLES20.glUniform1i(uni2,  Var.cool);
			// imgfromcam is 1 when drawing from the camera or a pending bitmap; the same test
			// decides below whether unit 6 is bound.
			GLES20.glUniform1i(uni3,  Var.imagefromcamera  || TextureManager.toloadbitmap ? 1 :0);
			if(Var.imagefromcamera || TextureManager.toloadbitmap)
			{
				GLES20.glActiveTexture(GLES20.GL_TEXTURE6);
				// The camera source is an external OES texture, so it is bound with
				// GL_TEXTURE_EXTERNAL_OES on unit 6 rather than as a 2D texture.
				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
				GLES20.glUniform1i(im1, 6);
			}
			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			// The ramp texture on unit 1 is bound in every case.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureManager.Texture[1]);
			GLES20.glUniform1i(im2, 1);

			// The condition reduces to neither camera nor pending bitmap. For example,
			// imagefromcamera false and toloadbitmap false bind the still image Texture[4] on unit
			// 7.
			if((Var.imagefromcamera || !TextureManager.toloadbitmap) && !Var.imagefromcamera)
			{
				GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, TextureManager.Texture[4]);
				GLES20.glUniform1i(im3, 7);
			}

			// Four vertices drawn as a triangle strip form the two triangles of the quad.
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			GLES20.glFlush();
		}

	private static void drawframebuffer(int cameraTextureId) {
		int prnos = 0;
		GLES20.glUseProgram(ShaderManager.Programs[prnos]);
		int atri1 = GLES20.glGetAttribLocation(ShaderManager.Programs[prnos], "vPosition");
		int atri2= GLES20.glGetAttribLocation(ShaderManager.Programs[prnos], "vTexCoord");
		int im1= GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "sceneBuffer");

		int mat = GLES20.glGetUniformLocation(ShaderManager.Programs[prnos], "mat");
		GLES20.glVertexAttribPointer(atri1, 2, GLES20.GL_FLOAT, false, 8, Var.pVertex);
		GLES20.glEnableVertexAttribArray(atri1);
		GLES20.glVertexAttribPointer(atri2, 2, GLES20.GL_FLOAT, false, 8, Var.pTexCoord);
		GLES20.glEnableVertexAttribArray(atri2);
		
		// Camera id 1 uses mat4iS unless a screenshot is being taken; in that case, and for any
		// other camera, the plain mat4i is used.
		if(Var.currentCameraId == 1 && !Var.screenshot )
			GLES20.glUniformMatrix4fv(mat, 1, false, Var.mat4iS, 0);
		else
			GLES20.glUniformMatrix4fv(mat, 1, false, Var.mat4i, 0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE5);
		// In this path the id is bound as GL_TEXTURE_2D on unit 5, so it must name a 2D texture,
		// not the external camera texture.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, cameraTextureId);
		GLES20.glUniform1i(im1, 5);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glFlush();
		
	}

}
