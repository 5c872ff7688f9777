package com.tencent.tersafe2.util;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackageHelper
{
	/**
	 * @brief 计算签名证书公钥的SHA1
	 * @param cert 签名证书(X.509编码)
	 *
	 * @return SHA1的大写十六进制串，失败为null
	 */
	public static String CalcPubkeySha1(byte[] cert)
	{
		try
		{
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			X509Certificate x509 = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(cert));
			byte[] sha1 = MessageDigest.getInstance("SHA1").digest(x509.getPublicKey().getEncoded());

			StringBuilder buffer = new StringBuilder();
			for (int i = 0; i < sha1.length; ++i)
			{
				buffer.append(String.format("%02X", sha1[i]));
			}
			return buffer.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
