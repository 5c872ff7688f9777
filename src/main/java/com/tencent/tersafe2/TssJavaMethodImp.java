/*
 * Answers ITssJavaMethod requests by gathering device or package facts and reporting each result
 * as prefixed text through TssNativeMethod.sendStr. sendCmd trims a command and hands it to
 * execCmd. execCmd parses a pipe-separated call description into typed arguments and, for
 * showMsgBox, dispatches to one of the TssSdkMessageBox overloads. A static running flag keeps a
 * second command from being parsed while one is in progress.
 */
package com.tencent.tersafe2;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.tersafe2.util.CertHelper;
import com.tencent.tersafe2.util.JNCTask;

public class TssJavaMethodImp implements ITssJavaMethod {
	@Override
	public void isScreenOn() {
		// Stays false when no application context or power service is available, so a screen_on
		// report is sent in every case.
		boolean onOff = false;
		Context context = TssSdkRuntime.getAppContext();
		if (context != null) {
			PowerManager pm = null;
			try{
				pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			}catch(Exception e2){
				TssNativeMethod.logException(e2);
			}

			if (pm != null) {
				onOff = pm.isScreenOn();
			}
		}
		TssNativeMethod.sendStr("screen_on:" + onOff);
	}

	@Override
	public void getCertModulus() {
		CertHelper certHelper = new CertHelper();
		String modulus = certHelper.getCurrentPkgCertModuls();
		// A missing modulus is reported as the literal NULL, so the receiver still gets a
		// cert_modulus reply.
		if (modulus == null) {
			TssNativeMethod.sendStr("cert_modulus:NULL");
		} else {
			TssNativeMethod.sendStr("cert_modulus:" + modulus);
		}
	}
	
	@Override
	public void collectSysInfo() {
		Context context = TssSdkRuntime.getAppContext();
		// With no context no task runs and the done marker is sent at once; otherwise no reply is
		// sent from this method.
		if (context == null) {
			TssNativeMethod.sendStr("java_cmd:done");
		} else {
			JNCTask jncTask = new JNCTask();
			jncTask.execute(context);
		}
	}

	@Override
	public void sendCmd(String cmd) {
		// A null command is dropped, and surrounding whitespace is trimmed so that the scan_apk
		// prefix check and the parsed fields line up.
		if (cmd != null) {
			execCmd(cmd.trim());
		}
	}
	
    /**
     * Shared by all instances; it is true while execCmd is parsing or dispatching, and any
     * overlapping call returns false.
     */
    private static Boolean running = false;

    /**
     * Format is name|count|type1..typeN|value1..valueN, so
     * showMsgBox|2|java.lang.String|bool|hi|true yields args {"hi", true}. Only scan_apk commands,
     * accepted without parsing, return true; every other path returns false. A bad count or too
     * few fields throws out of this method.
     */
    private boolean execCmd(String cmd){
        if (cmd.startsWith("scan_apk")) {
            return true;
        }

        if(running) return false;

        running = true;
        try {

        // 1.字符串分割
        String[] tmpArgrs =  cmd.split("\\|");

        // 2.取方法名称
        String methodName = tmpArgrs[0];

        // 3.取方法参数个数
        int methodParamsNum = Integer.parseInt(tmpArgrs[1]);

        // 4.声明参数空间
        String[] argsTypeStr = new String[methodParamsNum];
        String[] argsStr = new String[methodParamsNum];
        Object[] args = new Object[methodParamsNum];

        // 5.取参数
        int argsTypeOrder = 2;
        // Types sit at indexes 2 to 2+n-1 and values follow at 2+n to 2+2n-1; with n=2,
        // tmpArgrs[2] and [3] are the types and [4] and [5] are the values.
        for(int i=0;i< methodParamsNum;i++){
            argsTypeStr[i] = tmpArgrs[argsTypeOrder + i];
            argsStr[i] = tmpArgrs[argsTypeOrder + methodParamsNum + i];
            if(argsTypeStr[i].equals("java.lang.String")){
                args[i] = argsStr[i];
            }else if(argsTypeStr[i].equals("bool")){
                args[i] = Boolean.parseBoolean(argsStr[i]);
            }else if(argsTypeStr[i].equals("int")){
                args[i] = Integer.parseInt(argsStr[i]);
            }else if(argsTypeStr[i].equals("short")){
                args[i] = Short.parseShort(argsStr[i]);
            }else if(argsTypeStr[i].equals("long")){
                args[i] = Long.parseLong(argsStr[i]);
            }else if(argsTypeStr[i].equals("float")){
                args[i] = Float.parseFloat(argsStr[i]);
            }else if(argsTypeStr[i].equals("double")){
                args[i] = Double.parseDouble(argsStr[i]);
            }else{
                running = false;
                return false;
            }
        }

        // 6.准备就绪，执行调用
        try {
            // Only showMsgBox is dispatched, and other names invoke nothing. The overload is
            // picked by argument count and type names: one string, a string and a bool, or six
            // strings, an int and a bool.
            if (methodName.equals("showMsgBox")) {
                if ((args.length == 1) && (argsTypeStr[0].equals("java.lang.String"))) {
                    TssSdkMessageBox.showMsgBox((String) args[0]);
                } else if ((args.length == 2) && (argsTypeStr[0].equals("java.lang.String")) && (argsTypeStr[1].equalsIgnoreCase("bool"))) {
                    TssSdkMessageBox.showMsgBox((String) args[0], (Boolean) args[1]);
                } else if ((args.length == 8) && (argsTypeStr[0].equals("java.lang.String")) && (argsTypeStr[1].equals("java.lang.String")) && (argsTypeStr[2].equals("java.lang.String")) && (argsTypeStr[3].equals("java.lang.String")) && (argsTypeStr[4].equals("java.lang.String")) && (argsTypeStr[5].equals("java.lang.String")) && (argsTypeStr[6].equals("int")) && (argsTypeStr[7].equals("bool"))) {
                    TssSdkMessageBox.showMsgBox((String) args[0], (String) args[1], (String) args[2], (String) args[3], (String) args[4], (String) args[5], (Integer) args[6], (Boolean) args[7]);
                } else {
                    running = false;
                    return false;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        running = false;

        return false;
        } finally {
            running = false;
        }
    }
}
