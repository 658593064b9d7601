package video.kwai.zili.Utils;

/**
 * Permission callbacks of a screen that asks for runtime permissions.
 */
public class PermissionUtils {

    public interface Callback {
        void onAllPermissionGranted();

        void onPermissionDenial();
    }
}
