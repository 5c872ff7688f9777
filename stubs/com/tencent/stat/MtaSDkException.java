// Stand-in for the MTA analytics SDK's start failure (com.tencent.stat).
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
