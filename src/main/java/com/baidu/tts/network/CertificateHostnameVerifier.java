/*
 * Accepts a TLS session only when three things hold: some peer certificate has a subject component
 * beginning with CN, the session's peer host equals the requested host, and the platform's default
 * hostname verifier also accepts the session. Any other outcome returns false, including an empty
 * chain or an unverified peer.
 */
package com.baidu.tts.network;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public class CertificateHostnameVerifier implements HostnameVerifier {
	
	/**
	 * Holder class: INSTANCE is created when this class is first loaded, which happens on the
	 * first getInstance call.
	 */
	public static class VerifierHolder {
		private static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();
		
		private VerifierHolder() {
		}
		
		public static CertificateHostnameVerifier getInstance() {
			return INSTANCE;
		}
	}

	public static CertificateHostnameVerifier getInstance() {
		return VerifierHolder.getInstance();
	}

	@Override
	public boolean verify(String host, SSLSession session) {
		try {
			Certificate[] certificates = session.getPeerCertificates();
			String peerHost = session.getPeerHost();
			for (Certificate certificate : certificates) {
				X509Certificate x509 = (X509Certificate) certificate;
				X500Principal x500Principal = x509.getSubjectX500Principal();
				try {
					x509.getSubjectAlternativeNames();
				} catch (CertificateParsingException e1) {
					e1.printStackTrace();
				}
				String names = x500Principal.getName();
				// The subject name is split on commas and each component is checked by prefix
				// only; the CN value itself does not enter the decision.
				String[] splits = names.split(",");
				for (String each : splits) {
					if (each.startsWith("CN")) {
						// the certificate must actually be issued for the requested host
						if (peerHost.equals(host)
								&& HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)) {
							return true;
						}
					}
				}
			}
		} catch (SSLPeerUnverifiedException e) {
			e.printStackTrace();
		}

		return false;
	}
}
