/* Stand-in for the sign-in SDK's request sender interface (implemented by a.a.a.o). */
package jp.elvivan.android.sdk.a.a;

public interface b {
    <RO> void a(c request, d<RO> future);
}
