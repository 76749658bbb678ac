/*
 * Runs one camera step chosen by mode: 0 opens the camera, 1 configures it and posts the preview
 * size, and 2 attaches the preview surface and starts the preview. Any other mode closes the
 * camera. Every step reaches the CameraController through mapManager.pageLoader. Steps 0 to 2 post
 * any exception as a zxing_camera_error message when uiHandler is set. Step 1 needs configure() to
 * set the rotation, and step 2 needs an opened camera, so the steps must run in that order.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.freemindtronic.EviPro.R;

public final class CameraRunnable implements Runnable {
	public final int mode;
	public final MapManager mapManager;

	public CameraRunnable(MapManager mapManager, int mode) {
		this.mode = mode;
		this.mapManager = mapManager;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				MapManager mapManager3 = mapManager;

				try {
					CameraController cameraManager3 = mapManager3.pageLoader;
					cameraManager3.open();
				} catch (Exception e) {
					Handler handler = mapManager3.uiHandler;
					if (handler != null) {
						handler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
					}
				}
				break;

			case 1:
				MapManager mapManager2 = mapManager;
				try {
					CameraController cameraManager2 = mapManager2.pageLoader;
					cameraManager2.configure();

					Handler handler = mapManager2.uiHandler;
					if (handler != null) {
						CameraController cameraManager = mapManager2.pageLoader;
						RankedItem cameraSize = cameraManager.previewSize;
						if (cameraSize != null) {
							// A rotation of -1 means configure() has not computed it; the
							// exception is caught below and posted as a camera error.
							int rotation = cameraManager.rotation;
							if (rotation == -1) {
								throw new IllegalStateException("Rotation not calculated yet. Call configure() first.");
							}
							RankedItem cameraSize2;
							// Quarter-turn rotations swap the two sides: a 1920x1080 preview at
							// rotation 90 is posted as 1080x1920, while 0 or 180 keep it as is.
							if (rotation % 180 != 0) {
								cameraSize2 = new RankedItem(cameraSize.height, cameraSize.width);
							} else {
								cameraSize2 = cameraSize;
							}
							cameraSize = cameraSize2;
						} else {
							// With no preview size, the ready message is still posted, with a null
							// payload.
							cameraSize = null;
						}
						handler.obtainMessage(R.id.zxing_prewiew_size_ready, cameraSize).sendToTarget();
					}
				} catch (Exception e) {
					Handler errorHandler = mapManager2.uiHandler;
					if (errorHandler != null) {
						errorHandler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
					}
				}

				break;

			case 2:
				MapManager mapManager1 = mapManager;
				try {
					CameraController cm = mapManager1.pageLoader;
					SurfaceTarget options = mapManager1.mapOptions;
					Camera theCamera = cm.camera;
					SurfaceHolder surfaceHolder = (SurfaceHolder) options.surfaceHolder;
					// A SurfaceHolder takes priority; the SurfaceTexture is used only when no
					// holder is set.
					if (surfaceHolder != null) {
						theCamera.setPreviewDisplay(surfaceHolder);
					} else {
						theCamera.setPreviewTexture((SurfaceTexture) options.surfaceTexture);
					}

					mapManager1.pageLoader.startPreview();
				} catch (Exception e) {
					Handler handler = mapManager1.uiHandler;
					if (handler != null) {
						handler.obtainMessage(R.id.zxing_camera_error, e).sendToTarget();
					}
				}

				break;

			// Closing stops autofocus first and removes its pending message 1, then stops the
			// preview and releases the camera. Each part is skipped when it is already null or not
			// previewing.
			default:

				try {
					CameraController cameraManager = mapManager.pageLoader;
					AutoFocusHelper autoFocusManager = cameraManager.autoFocus;
					if (autoFocusManager != null) {
						autoFocusManager.stopped = true;
						autoFocusManager.focusing = false;
						autoFocusManager.handler.removeMessages(1);
						if (autoFocusManager.useAutoFocus) {
							try {
								// cancelAutoFocus can throw a RuntimeException; it is ignored so
								// that closing carries on.
								autoFocusManager.camera.cancelAutoFocus();
							} catch (RuntimeException ignored) {
							}
						}

						cameraManager.autoFocus = null;
					}

					if (cameraManager.lightManager != null) {
						cameraManager.lightManager = null;
					}

					if (cameraManager.camera != null && cameraManager.previewing) {
						cameraManager.camera.stopPreview();
						cameraManager.previewCallback.callback = null;
						cameraManager.previewing = false;
					}

					CameraController cameraManager2 = mapManager.pageLoader;
					if (cameraManager2.camera != null) {
						cameraManager2.camera.release();
						cameraManager2.camera = null;
					}
				} catch (Exception ignored) {
				}

				// Errors during closing are swallowed above, so the closed message (when a handler
				// is set) and the count decrement always run.
				mapManager.enabled = true;
				Handler closedHandler = mapManager.uiHandler;
				if (closedHandler != null) {
					closedHandler.sendEmptyMessage(R.id.zxing_camera_closed);
				}
				// The open count is decremented under its lock, and the close that brings it to
				// zero calls stopThread.
				WorkerThreadManager threadManager = mapManager.manager;
				synchronized (threadManager.lock) {
					if (--threadManager.openCount == 0) {
						threadManager.stopThread();
					}
				}
		}
	}
}
