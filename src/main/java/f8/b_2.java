package f8;

/**
 * Hilt's GeneratedComponentManagerHolder as the onboarding fragment bases name it: a() returns the
 * fragment's generated component.
 */
public interface b_2 {
    Object a();
}
