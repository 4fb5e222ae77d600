// Stand-in for the licensed certificate SDK (CertificateManager of the account module): it refuses every
// licence, so no key, request, certificate or signature is ever made.
package com.jalvirex.mobile.account.certificate;

import android.content.Context;

public class CertificateManager {
	private CertificateManager() {
	}

	/** Always throws: no licence is accepted. */
	public static CertificateManager getInstance(Context context, String license) {
		throw new SecurityException("certificate SDK licence refused");
	}

	public String createP10(Context context, String userId, String algorithm, int bits) {
		throw new SecurityException("certificate SDK licence refused");
	}

	public Object getCertificateInfo(Context context, String userId, String pwd) {
		throw new SecurityException("certificate SDK licence refused");
	}

	public void importCert(Context context, String userId, String cert, String pwd) {
		throw new SecurityException("certificate SDK licence refused");
	}

	public void importCertByIssuer(Context context, String userId, String cert, String pwd, String issuer) {
		throw new SecurityException("certificate SDK licence refused");
	}

	public String attachedSign(Context context, String userId, byte[] data, String pwd) {
		throw new SecurityException("certificate SDK licence refused");
	}
}
