// Stand-in for ShareSDK (cn.sharesdk): a platform's sign-in record (user id and token).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
