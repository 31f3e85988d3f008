package cytarel.eventboardandroid.fragments;

/**
 * Single entry point that receives a DescribeIssueFragment whose dependencies are to be filled.
 */
public interface DescribeIssueFragment_GeneratedInjector {
  void injectDescribeIssueFragment(DescribeIssueFragment describeIssueFragment);
}
