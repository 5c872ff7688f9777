/*
 * Reads the signing certificate of the running app and returns its RSA modulus as a decimal
 * string. Context and package name come from TssSdkRuntime. PackageManager supplies the
 * signatures, and exactly one is required. That one is parsed as X.509, and its key's modulus is
 * extracted. Any exception on the way is swallowed by getCurrentPkgCertModuls. A missing context
 * or package, the wrong signer count and a non-RSA key all give null.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.tencent.tersafe2.TssSdkRuntime;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

public class CertHelper2 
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
					// Because the helpers declare throws Exception, this catch covers both package
					// lookup and certificate parsing failures.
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
	private String doGetCertModuls(Context context, String packageName) throws Exception
	{
		
		PackageManager manager = context.getPackageManager();
		PackageInfo pis = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		Signature[] sigs = pis.signatures;
		// No signer or more than one signer yields null rather than picking one of them.
		if (sigs.length != 1) 
		{
			return null;
		}
		else 
		{
			return doGetCertModulus(sigs[0].toByteArray());
		}
	}
	
	private String doGetCertModulus(byte[] signature) throws Exception
	{
		// read the certificate
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));

		// get the public key and the modulus
		PublicKey pubKey = cert.getPublicKey();
		//check whether is RSA signature
		String sAlgName = pubKey.getAlgorithm();
		// A substring test: any algorithm name containing "RSA" passes, and names such as "EC" or
		// "DSA" return null before the cast below could fail.
		if(null == sAlgName || -1 == sAlgName.indexOf("RSA")){
			return null;
		}
	
		RSAPublicKey rsaPubKey = (RSAPublicKey) pubKey;
		BigInteger modul = rsaPubKey.getModulus();
		if(null == modul){
			return null;
		}
		
		// BigInteger.toString() is base 10 with no leading zeros, e.g. a modulus of 3233 gives
		// "3233", unlike the hex form CertHelper produces.
		return modul.toString();

		
	}
}
