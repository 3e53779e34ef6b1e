package com.lanravex.android.droidpl2.util;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.lanravex.android.droidpl2.mdm.MDMDeviceRegistActivity.DeviceStatusResultReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class CameraHelper {

    private static final String logTag = CameraHelper.class.getSimpleName();

    /**
     * Sets whether the camera of the device is disabled by the device policy.
     * Returns 2 if the camera is disabled afterwards, 1 if it is enabled,
     * 0 if the device admin is not active and -1 on failure.
     */
    public static int setCameraDisabled(Context context, boolean disabled) {
        DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The policy is applied through the DeviceStatusResultReceiver admin component, so that
        // admin must be active.
        ComponentName component = new ComponentName(context, DeviceStatusResultReceiver.class);

        int result;

        if (dpm.isAdminActive(component)) {
            try {

                // Both methods are looked up at runtime, so a platform without them lands in the
                // catch and yields -1.
                Method m = dpm.getClass().getMethod("setCameraDisabled", ComponentName.class, boolean.class);
                m.invoke(dpm, component, disabled);

                m = dpm.getClass().getMethod("getCameraDisabled", ComponentName.class);
                Object ret = m.invoke(dpm, component);

                boolean cameraDisabled = (Boolean) ret;
                // The result reports the state read back after the call, not the value that was
                // requested.
                result = cameraDisabled ? 2 : 1;
                
            }
            catch (Exception e) {
                e.printStackTrace();
                result = -1;
            }
        }
        else {
            // The camera policy is left unchanged when the admin is inactive.
            result = 0;
        }

        return result;
    }

    /**
     * @param camera Handle to an opened camera.
     * @param parameters Camera parameters containing a size list.
     * @param unscaledWidth Desired width of the preview surface.
     * @return One of the sizes from parameters.getSupportedPreviewSizes() or null
     */
	public static Camera.Size pickPreviewSize(Camera camera, Camera.Parameters parameters, int unscaledWidth) {
		// Picks the first size in list order whose width is at least unscaledWidth; it is not
		// necessarily the closest match.
		Camera.Size retSize = null;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		
		for (Camera.Size size : sizes) {
			if (unscaledWidth <= size.width) {
				retSize = size;
				break;
			}
		}

		// Falls back to the first listed size; null only when no sizes are listed.
		if (retSize == null && !sizes.isEmpty()) {
			retSize = sizes.get(0);
		}

		return (retSize);
	}

    /*
     * Tries to open the front camera if possible.
     * Falls back to open the back (main) camera. 
     */
    public static Camera openCamera() {
		Camera camera = null;
		
    	try {

    		int numberOfCameras = 0;

			// Camera classes and methods are resolved by reflection, so any lookup failure drops
			// to the Camera.open() fallback below.
			Class<?> _Camera = Class.forName("android.hardware.Camera");
			Method getNumberOfCameras = _Camera.getMethod("getNumberOfCameras");
			
			if (getNumberOfCameras != null) {
				numberOfCameras = (Integer)getNumberOfCameras.invoke(null, (Object[])null);
			}
			
			Class<?> _CameraInfo = Class.forName("android.hardware.Camera$CameraInfo");
			Object cameraInfo = null;

			if (_CameraInfo != null) {
				cameraInfo = _CameraInfo.newInstance();
			}
			
			Field cameraInfo_facing = null;
			
			if (cameraInfo != null) {
				cameraInfo_facing = cameraInfo.getClass().getField("facing");
			}
			
			Method getCameraInfo = _Camera.getMethod("getCameraInfo", int.class, _CameraInfo);
			
			if (getCameraInfo != null && _CameraInfo != null && cameraInfo_facing != null) {
				
				for (int i=0; i<numberOfCameras && camera == null; i++) {
					
					// The same CameraInfo instance is refilled for each index before facing is
					// read.
					getCameraInfo.invoke(null, new Integer(i), cameraInfo);

					// 1 is CameraInfo.CAMERA_FACING_FRONT
					if (cameraInfo_facing.getInt(cameraInfo) == 1) {
						
	 	    			try {
	 	    				Method open1 = _Camera.getMethod("open", int.class);
	 	    			
	 	    				if (open1 != null) {
	 	    				
	 	    					camera = (Camera) open1.invoke(null, i);
	 	    				
	 	    					DebugLog.debug(logTag, "########### OPEN Front Camera :::: " + "");
	 	    				}
	 	    			}
	 	    			catch (RuntimeException e) {
	 	    				Log.e(logTag, null, e);
	 	    			}
					}
				}
	    	}
		} catch (Exception exception) {
			Log.e(logTag, null, exception);
		}
    	
    	// Reached when no front camera was found or opening failed; Camera.open() opens the first
    	// back-facing camera. Null is returned if this fails too.
    	if (camera == null) {
    		try {
    			camera = Camera.open();
    		}
    		catch (RuntimeException e) {
    			
    			Log.e(logTag, null, e);
    		}
    	}
    	
    	return camera;
    }
}
