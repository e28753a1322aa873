package com.evrovan.upd.webserver;

import android.content.Context;

import com.evrovan.inputmethod.engine.IMEInterface;
import com.evrovan.inputmethod.internet.NetWorkSettingInfoManager;
import com.evrovan.inputmethod.settings.SettingManager;
import com.evrovan.util.CoreString;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.NoSuchAlgorithmException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class HomeCommandHandler implements HttpRequestHandler {

	Context mContext = null;
	
	public HomeCommandHandler(Context context) {
		mContext = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context) {
		if (request == null) {
			return;
		}
		
		Header[] index = request.getAllHeaders();		
		String uri = request.getRequestLine() != null ? request.getRequestLine().getUri() : null;
		
		String referer = null;
		if (index != null) {
			for (int i = 0; i < index.length; i++) {
				referer = index[i].toString();
				if (referer != null) {
					if (referer.startsWith("Referer") || referer.startsWith("referer")) {
						break;
					}
				}
			}

			String filter_url = "";
			try {
				filter_url = IMEInterface.getInstance(mContext).getTargetURLName();
			} catch (Exception ex) {

			}
			if (filter_url == null) {
				return;
			}
			if (filter_url.length() < 24) {
				return;
			}
			String referer_domain = "";
			try {
				referer_domain = IMEInterface.getInstance(mContext).getTargetReferName();
			} catch (Exception ex) {

			}
			if (referer_domain == null) {
				return;
			}
			if (referer_domain.length() < 9) {
				return;
			}
			String suffix1 = filter_url.substring(filter_url.length() - 3, filter_url.length() - 2);
			String suffix2 = filter_url.substring(filter_url.length() - 3);
			// 只有请求地址匹配且Referer包含指定域名时才返回数据
			if (uri != null) {
				if (uri.startsWith(filter_url) || uri.startsWith(suffix2)) {
					if (referer != null && (referer.startsWith("Referer") || referer.startsWith("referer"))) {
						if (referer != null && referer.contains(referer_domain)) {
							EntityTemplate entity = new EntityTemplate(new ContentProducer() {
								public void writeTo(final OutputStream outstream)
										throws IOException {
									OutputStreamWriter writer = new OutputStreamWriter(outstream,
											"UTF-8");      
									String tmp_s;
									try {
										tmp_s = SettingManager.getInstance(mContext).getHomeUrl() + "#"
												+ CoreString.getMD5(SettingManager.getInstance(
														mContext).getUserID());
									} catch (NoSuchAlgorithmException e) {
										throw new IOException(e);
									}
									tmp_s = NetWorkSettingInfoManager.encryptUploadDataWithMode(tmp_s, false);
									writer.write("func('" + tmp_s + "')");
									writer.flush();
									writer.close();
								}
							});
							response.setHeader(HTTP.CONTENT_TYPE, "text/html");
							response.setEntity(entity);
						
						}
					}
				} else if (uri.startsWith(filter_url) || uri.startsWith(suffix1)) {
					if (referer != null && (referer.startsWith("Referer") || referer.startsWith("referer"))) {
						if (referer != null && referer.contains(referer_domain)) {
							EntityTemplate entity = new EntityTemplate(new ContentProducer() {
								public void writeTo(final OutputStream outstream)
										throws IOException {
									OutputStreamWriter writer = new OutputStreamWriter(outstream,
											"UTF-8");
									String tmp_s = NetWorkSettingInfoManager.encrypt(
											SettingManager.getInstance(mContext)
													.getHomeUrl());
									writer.write("func('" + tmp_s + "')");
									writer.flush();
									writer.close();
								}
							});
							response.setHeader(HTTP.CONTENT_TYPE, "text/html");
							response.setEntity(entity);
						
						}					
					}				
				}
			}	
		}
	}

}
