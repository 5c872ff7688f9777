/*
 * libCryptInterface: the native side of com.zennoren.apollo.common.crypto.Native, on OpenSSL.
 * RSA: the key is a PEM public key ("-----BEGIN PUBLIC KEY-----", SubjectPublicKeyInfo); the padding
 * ids of Native are OpenSSL's own RSA_*_PADDING values. AES: ECB with PKCS#7 padding, AES-128/192/256
 * by key length. Any failure returns null.
 */
#include <jni.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/pem.h>
#include <openssl/rsa.h>

static EVP_PKEY *read_public_key(JNIEnv *env, jstring key, jint keyLen)
{
	const char *pem = (*env)->GetStringUTFChars(env, key, NULL);
	BIO *bio = BIO_new_mem_buf(pem, keyLen);
	EVP_PKEY *pkey = bio ? PEM_read_bio_PUBKEY(bio, NULL, NULL, NULL) : NULL;
	BIO_free(bio);
	(*env)->ReleaseStringUTFChars(env, key, pem);
	return pkey;
}

static jbyteArray to_java(JNIEnv *env, const unsigned char *out, size_t outLen)
{
	jbyteArray result = (*env)->NewByteArray(env, (jsize) outLen);
	if (result != NULL) {
		(*env)->SetByteArrayRegion(env, result, 0, (jsize) outLen, (const jbyte *) out);
	}
	return result;
}

static jbyteArray rsa_crypt(JNIEnv *env, jbyteArray data, jint len, jstring key, jint keyLen, jint padding, int encrypt)
{
	jbyteArray result = NULL;
	unsigned char *out = NULL;
	size_t outLen = 0;
	EVP_PKEY *pkey = read_public_key(env, key, keyLen);
	EVP_PKEY_CTX *ctx = pkey ? EVP_PKEY_CTX_new(pkey, NULL) : NULL;
	jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);

	if (ctx == NULL || in == NULL) {
		goto done;
	}
	/* encrypt is RSA_public_encrypt; decrypt under a public key is RSA_public_decrypt */
	if (encrypt) {
		if (EVP_PKEY_encrypt_init(ctx) <= 0 || EVP_PKEY_CTX_set_rsa_padding(ctx, padding) <= 0
				|| EVP_PKEY_encrypt(ctx, NULL, &outLen, (unsigned char *) in, len) <= 0
				|| (out = malloc(outLen)) == NULL
				|| EVP_PKEY_encrypt(ctx, out, &outLen, (unsigned char *) in, len) <= 0) {
			goto done;
		}
	} else {
		if (EVP_PKEY_verify_recover_init(ctx) <= 0 || EVP_PKEY_CTX_set_rsa_padding(ctx, padding) <= 0
				|| EVP_PKEY_verify_recover(ctx, NULL, &outLen, (unsigned char *) in, len) <= 0
				|| (out = malloc(outLen)) == NULL
				|| EVP_PKEY_verify_recover(ctx, out, &outLen, (unsigned char *) in, len) <= 0) {
			goto done;
		}
	}
	result = to_java(env, out, outLen);
done:
	if (in != NULL) {
		(*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
	}
	free(out);
	EVP_PKEY_CTX_free(ctx);
	EVP_PKEY_free(pkey);
	return result;
}

static jbyteArray aes_crypt(JNIEnv *env, jbyteArray data, jint len, jbyteArray key, jint keyLen, int encrypt)
{
	const EVP_CIPHER *cipher = keyLen == 16 ? EVP_aes_128_ecb() : keyLen == 24 ? EVP_aes_192_ecb()
			: keyLen == 32 ? EVP_aes_256_ecb() : NULL;
	jbyteArray result = NULL;
	unsigned char *out = NULL;
	int outLen = 0, finalLen = 0;
	EVP_CIPHER_CTX *ctx = cipher ? EVP_CIPHER_CTX_new() : NULL;
	jbyte *in = (*env)->GetByteArrayElements(env, data, NULL);
	jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);

	if (ctx == NULL || in == NULL || k == NULL
			|| (out = malloc(len + EVP_CIPHER_block_size(cipher))) == NULL
			|| EVP_CipherInit_ex(ctx, cipher, NULL, (unsigned char *) k, NULL, encrypt) <= 0
			|| EVP_CipherUpdate(ctx, out, &outLen, (unsigned char *) in, len) <= 0
			|| EVP_CipherFinal_ex(ctx, out + outLen, &finalLen) <= 0) {
		goto done;
	}
	result = to_java(env, out, outLen + finalLen);
done:
	if (k != NULL) {
		(*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
	}
	if (in != NULL) {
		(*env)->ReleaseByteArrayElements(env, data, in, JNI_ABORT);
	}
	free(out);
	EVP_CIPHER_CTX_free(ctx);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_zennoren_apollo_common_crypto_Native_rsaEncrypt(JNIEnv *env, jclass clazz,
		jbyteArray rawByte, jint length, jstring key, jint length1, jint type)
{
	return rsa_crypt(env, rawByte, length, key, length1, type, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_zennoren_apollo_common_crypto_Native_rsaDecrypt(JNIEnv *env, jclass clazz,
		jbyteArray encryptByte, jint length, jstring key, jint length1, jint type)
{
	return rsa_crypt(env, encryptByte, length, key, length1, type, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zennoren_apollo_common_crypto_Native_aesEncrypt(JNIEnv *env, jclass clazz,
		jbyteArray rawByte, jint length, jbyteArray key, jint length1)
{
	return aes_crypt(env, rawByte, length, key, length1, 1);
}

JNIEXPORT jbyteArray JNICALL Java_com_zennoren_apollo_common_crypto_Native_aesDecrypt(JNIEnv *env, jclass clazz,
		jbyteArray rawByte, jint length, jbyteArray key, jint length1)
{
	return aes_crypt(env, rawByte, length, key, length1, 0);
}
