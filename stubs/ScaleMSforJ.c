/*
 * Stand-in for the native library ScaleMSforJ that drives the network scales (a device, not
 * rebuilt here). It has the twelve functions that cn.com.ixvorix.nativeMethod declares; each
 * prints one line naming the call and its arguments and returns 0, as a scale that accepted it.
 * Build: see README (gcc -shared -fPIC ... -o stubs/libScaleMSforJ.so stubs/ScaleMSforJ.c).
 */
#include <jni.h>
#include <stdio.h>

/* Prints s as UTF-8; an empty string for NULL. */
static void put(JNIEnv *env, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	printf("\"%s\"", c ? c : "");
	if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

#define SEP printf(", ")
#define END printf(")\n"); fflush(stdout); return 0

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_downloadPluInfo(JNIEnv *env, jclass c, jstring ip, jstring scale_name, jint type, jstring worker_name)
{ printf("ScaleMSforJ downloadPluInfo("); put(env, ip); SEP; put(env, scale_name); printf(", %d, ", type); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_downloadGroupInfo(JNIEnv *env, jclass c, jstring ip, jstring scale_name, jint type, jstring worker_name)
{ printf("ScaleMSforJ downloadGroupInfo("); put(env, ip); SEP; put(env, scale_name); printf(", %d, ", type); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_uploadReportInfo(JNIEnv *env, jclass c, jstring ip, jstring scale_name, jstring day, jint trade_type, jstring worker_name)
{ printf("ScaleMSforJ uploadReportInfo("); put(env, ip); SEP; put(env, scale_name); SEP; put(env, day); printf(", %d, ", trade_type); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_removePluInfo(JNIEnv *env, jclass c, jstring ip, jstring plu_no, jint mode, jstring worker_name)
{ printf("ScaleMSforJ removePluInfo("); put(env, ip); SEP; put(env, plu_no); printf(", %d, ", mode); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_updateScaleDate(JNIEnv *env, jclass c, jstring ip, jstring scaleName, jint height, jstring worker_name)
{ printf("ScaleMSforJ updateScaleDate("); put(env, ip); SEP; put(env, scaleName); printf(", %d, ", height); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_setPrinter(JNIEnv *env, jclass c, jint printer_no, jstring content, jint len, jstring worker_name)
{ printf("ScaleMSforJ setPrinter(%d, ", printer_no); put(env, content); printf(", %d, ", len); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_setPluKey(JNIEnv *env, jclass c, jint pluKey, jint totalWeight, jstring ip, jint type, jstring worker_name)
{ printf("ScaleMSforJ setPluKey(%d, %d, ", pluKey, totalWeight); put(env, ip); printf(", %d, ", type); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_setDivisionValue(JNIEnv *env, jclass c, jint temp, jstring ip, jint scaleNo, jstring worker_name)
{ printf("ScaleMSforJ setDivisionValue(%d, ", temp); put(env, ip); printf(", %d, ", scaleNo); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_setRoundValue(JNIEnv *env, jclass c, jint type, jstring ip, jint scaleNo, jstring worker_name)
{ printf("ScaleMSforJ setRoundValue(%d, ", type); put(env, ip); printf(", %d, ", scaleNo); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_setShopName(JNIEnv *env, jclass c, jstring name, jstring ip, jint size, jstring worker_name)
{ printf("ScaleMSforJ setShopName("); put(env, name); SEP; put(env, ip); printf(", %d, ", size); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_userEtc(JNIEnv *env, jclass c, jstring ip, jstring userName, jstring passwd, jint type, jstring worker_name)
{ printf("ScaleMSforJ userEtc("); put(env, ip); SEP; put(env, userName); SEP; put(env, passwd); printf(", %d, ", type); put(env, worker_name); END; }

JNIEXPORT jint JNICALL Java_cn_com_ixvorix_nativeMethod_InitScale(JNIEnv *env, jclass c, jint tare, jstring ip, jint scaleNo, jstring worker_name)
{ printf("ScaleMSforJ InitScale(%d, ", tare); put(env, ip); printf(", %d, ", scaleNo); put(env, worker_name); END; }
