/*
 * Static helpers: a hex-digit test, a toast shown through the runtime's application context, file
 * operations under the app's internal files directory, copying a bundled asset there, and two
 * substring-counting routines.
 */
package com.tencent.tersafe2;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Common {
	public static boolean isHex(char c)
	{
		return (c>='0'&&c<='9')||(c>='A'&&c<='F')||(c>='a'&&c<='f');
	}

	public static void toast(String text) {
		// Without an application context the toast is skipped silently.
		Context content = TssSdkRuntime.getAppContext();
		if(content != null)
		{
			Toast tst = Toast.makeText(content, text, Toast.LENGTH_SHORT);
			tst.show();
		}	
	}
	
	public static String getAbsolutePath(Context context, String fileName)
	{
		// Resolves against the app-private files directory, not the working directory.
		File f = new File(context.getFilesDir(),fileName); 
		String absolutePath = f.getAbsolutePath();	
		return absolutePath;
	}
	
	public static void deleteFile(String absolutePath) throws IOException
	{
		File f = new File(absolutePath);
		if(f.exists())
			f.delete();
	}

	
	public static boolean pathExists(String absolutePath) throws IOException
	{
		boolean result = false;
		File f = new File(absolutePath);
		if(f.exists())
		{
			result=true;		
		}
		return result;
	}
	
	/**
	 * Replaces any existing copy by deleting it first, then streams the asset of the same name in
	 * 4096-byte chunks until read returns -1.
	 */
	public static void extractFile(String fileName) throws IOException
	{
		Context context = TssSdkRuntime.getAppContext();
		
		String filePath = getAbsolutePath(context,fileName);
		
		if(pathExists(filePath))
		{
			deleteFile(filePath);
		}
		
		AssetManager am = context.getAssets();	
		FileOutputStream out = new FileOutputStream(filePath);
		InputStream in = am.open(fileName); 
		
			byte[] buffer = new byte[4096];
			int len;
			do{
				len = in.read(buffer);
				if (len > 0){
					out.write(buffer,0,len);
				}
			}while(len != -1);
		in.close();
		out.close();
	}
	
	/**
	 * Returns the offset just past the countnum-th occurrence of split, e.g. "a,b,c" with "," and
	 * 2 gives 4; it returns 0 as soon as a remaining piece starts with split.
	 */
	public static int getCharacterPosition(String src,String split,int countnum){
		int CharPos=0;
		
		for(int i=0;i<countnum;i++){
			int pos=src.indexOf(split);
			if (pos==0){
				CharPos=0;
				break;
			}
			CharPos=CharPos+pos+split.length();
			src=src.substring(pos+split.length());
		}
		return CharPos;
	}
	
	public static int countCharacter(String src, String split){
		// split is compiled as a regular expression, so metacharacters such as . or | need
		// escaping; overlapping matches are not counted.
		Pattern p=Pattern.compile(split);
		Matcher m=p.matcher(src);
		
		int count=0;
		while(m.find()) count++;
		
		return count;
	}
	
	public static String test1(String s, int i) {
		return "test1";
	}
}
