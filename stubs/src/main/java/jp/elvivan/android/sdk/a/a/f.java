/* Stand-in for the sign-in SDK's early answer of callback e. */
package jp.elvivan.android.sdk.a.a;

public class f {
    public Object a;
}
