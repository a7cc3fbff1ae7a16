package ixrelia.VrNightVision;

import android.hardware.Camera.Size;

import java.util.List;

public class CamPreview {
    private static final double epsilon =  0.17;

    /*
     * Function that finds the smallest size whose aspect ratio is within epsilon of the
     * screen aspect ratio. If no size is found in this range, the smallest size will be used
     */
    public static Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        /* Get device aspect ratio  */
        double targetRatio = (double) w / h;

        Size optimalsize = null;

        // Try to find an size match aspect ratio and size
        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(targetRatio - ratio) < epsilon) {
                if (optimalsize != null) {
                    if (optimalsize.height > size.height
                            && optimalsize.width > size.width)
                        optimalsize = size;
                }
                else
                    optimalsize = size;

            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalsize == null)
            for (Size size : sizes) {
                if (optimalsize != null) {
                    if (optimalsize.height > size.height
                            && optimalsize.width > size.width)
                        optimalsize = size;
                } else
                    optimalsize = size;
            }
        return optimalsize;
    }


    public static boolean containsSize(List<Size> sizelist, Size s)
    {
        boolean toret = false;
        for (Size si : sizelist)
            if (si.width == s.width && si.height == s.height)
            {
                toret = true;
                break;
            }
        return toret;
    }

    public static Size getSmallestSize(List<Size> sizelist) {
        Size s = null;
        for (Size si : sizelist)
        {
            if ( s == null )
                s = si;
            else
            if (s.height > si.height && s.width > si.width)
                s = si;

        }
        return s;
    }
}
