/*
 * Static entry points into a native library that talk to scales and printers, each taking the
 * caller's worker name and returning an int result from native code.
 */
package cn.com.ixvorix;

public class nativeMethod
{
	static
	{
		// The library is loaded once, when the class is first used, from java.library.path under
		// the platform's file name for ScaleMSforJ; if it is absent an UnsatisfiedLinkError makes
		// class initialization fail, so no method here can be called.
		System.loadLibrary("ScaleMSforJ");
	}
	
	//下载商品
	public static native int downloadPluInfo(String ip,String scale_name,int type,String worker_name);
	//下载部门
	public static native int downloadGroupInfo(String ip,String scale_name,int type,String worker_name);
	//上传交易数据
	public static native int uploadReportInfo(String ip,String scale_name,String day, int trade_type,String worker_name);
	//删除商品
	public static native int removePluInfo(String ip,String plu_no,int mode,String worker_name);
	//校准时钟
	public static native int updateScaleDate(String ip,String scaleName,int height,String worker_name);
	//设置小票头
	public static native int setPrinter(int printer_no,String content,int len,String worker_name);
	//设置商品键
	public static native int setPluKey(int pluKey,int totalWeight,String ip,int type,String worker_name);
	//设置分度值
	public static native int setDivisionValue(int temp,String ip,int scaleNo,String worker_name);
	//设置去尾值
	public static native int setRoundValue(int type,String ip,int scaleNo,String worker_name);
	//设置店名
	public static native int setShopName(String name,String ip,int size,String worker_name);
	//员工操作
	public static native int userEtc(String ip,String userName,String passwd,int type,String worker_name);
	//上传去皮重量
	public static native int InitScale(int tare,String ip,int scaleNo,String worker_name);
}
