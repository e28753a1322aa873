package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.InputStreamEntity;

/** A stream body that tells its UploadListener of each chunk it writes. */
public class ProgressInputStreamEntity extends InputStreamEntity {
	private UploadListener listener;

	public ProgressInputStreamEntity(InputStream in, long length) {
		super(in, length);
	}

	public void setUploadListener(UploadListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream out) throws IOException {
		final long total = getContentLength();
		super.writeTo(new OutputStream() {
			private long sent;

			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				sent += len;
				if (listener != null) {
					listener.onUploadProgress(sent, total);
				}
			}
		});
	}
}
