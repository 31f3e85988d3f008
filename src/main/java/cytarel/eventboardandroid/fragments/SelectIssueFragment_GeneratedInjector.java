package cytarel.eventboardandroid.fragments;

/**
 * Implemented by the injection component to fill SelectIssueFragment's injected fields.
 */
public interface SelectIssueFragment_GeneratedInjector {
  void injectSelectIssueFragment(SelectIssueFragment selectIssueFragment);
}
