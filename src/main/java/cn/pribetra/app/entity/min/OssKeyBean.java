/*
 * Groups the key pair, session token, bucket and host an upload needs; every field is read-only.
 */
package cn.pribetra.app.entity.min;

/**
 * Temporary OSS credentials for uploads.
 */
public class OssKeyBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String bucket;
    private String host;
    /**
     * Used together with accessKeyId and accessKeySecret; the three form one credential.
     */
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public String getHost() {
        return host;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
