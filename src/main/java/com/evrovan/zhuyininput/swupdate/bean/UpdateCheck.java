package com.evrovan.zhuyininput.swupdate.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The update server's answer: the new APK's download URL (empty when no update is needed), its
 * release message and its MD5. The getters never return null, since callers test isEmpty().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateCheck {

    private String download;
    private String msg;
    private String apkmd5;

    public String getDownload() {
        return download == null ? "" : download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getApkmd5() {
        return apkmd5 == null ? "" : apkmd5;
    }

    public void setApkmd5(String apkmd5) {
        this.apkmd5 = apkmd5;
    }
}
