/* Stand-in for the sign-in SDK's Groups answer type (only named by its API client). */
package jp.elvivan.android.sdk.model;

public class Groups {
}
