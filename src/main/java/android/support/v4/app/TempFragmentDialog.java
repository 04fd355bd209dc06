package android.support.v4.app;

/**
 * The dialog fragment the app's dialogs extend.
 */
public class TempFragmentDialog extends DialogFragment {
}
