/*
 * Reads the signing certificate of the running app and returns its public key as an uppercase hex
 * string. getCurrentPkgCertModuls takes the context and package name from TssSdkRuntime and passes
 * them to doGetCertModuls. That method asks PackageManager for the signatures and hands the only
 * one to doGetCertModulus. There the signature is parsed as an X.509 certificate and the encoded
 * key is hex-dumped. Any failure along the way ends as null.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.tersafe2.TssSdkRuntime;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertHelper 
{
	/**
	 * @brief 获取当前应用的签名模数字符串
	 * @return null表示失败，其他为成功
	 */
	public String getCurrentPkgCertModuls()
	{
		String ret = null;
		
		Context currentAppContext = TssSdkRuntime.getAppContext();
		if (currentAppContext != null)
		{
			String currentPkgName = TssSdkRuntime.getPackageName();
			if (currentPkgName != null)
			{
				try
				{
					// Every exception from the lookup or the parsing is swallowed here, so the
					// caller sees only null and cannot tell which step failed.
					ret = doGetCertModuls(currentAppContext, currentPkgName);
				}
				catch (Exception e) {}
			}
		}
		
		return ret;
	}
	
	/**
	 * @brief 获取指定包名应用程序的签名模数字符串
	 * @param context [in] application's context
	 * @param packageName [in] 指定包名
	 * @exception android.content.pm.PackageManager.NameNotFoundException, java.security.cert.CertificateException
	 * @return null表示失败，其他为成功
	 */
	private String doGetCertModuls(Context context, String packageName) throws PackageManager.NameNotFoundException, CertificateException
	{
		PackageManager manager = context.getPackageManager();
		PackageInfo pis = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		Signature[] sigs = pis.signatures;
		// Apps with no signer or with several signers both yield null. A null signatures array
		// throws instead, and that exception reaches the caller's catch, which also gives null.
		if (sigs.length != 1) 
		{
			return null;
		}
		else 
		{
			return doGetCertModulus(sigs[0].toByteArray());
		}
	}
	
	private String doGetCertModulus(byte[] signature) throws CertificateException
	{
		// read the certificate
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));

		// get the encoded public key
		PublicKey pubKey = (PublicKey) cert.getPublicKey();
		// This is the whole encoded key rather than just the modulus, so it works for any key
		// algorithm.
		byte [] byte_pubKey = pubKey.getEncoded();
			
		//将byte数组转换成hex数组		
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < byte_pubKey.length; ++i) 
		{
			// Each byte becomes two uppercase hex digits, e.g. 0x0A gives "0A" and the byte -1
			// gives "FF", so the result is twice as long as the encoded key.
			buffer.append(String.format("%02X",byte_pubKey[i]));
		}
		
		String modul = buffer.toString();
	
		return modul;
	}
}
