package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a SystemPasswordDialogFragment whose dependencies are to be
 * filled.
 */
public interface SystemPasswordDialogFragment_GeneratedInjector {
  void injectSystemPasswordDialogFragment(
      SystemPasswordDialogFragment systemPasswordDialogFragment);
}
