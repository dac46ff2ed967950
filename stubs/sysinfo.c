/*
 * Stand-in for the Windows native library "sysinfo" behind pl.ixtavex.util.NativeSysInfoProxy.
 * getVolumeIdWin returns the id of the file system that holds the given path (statvfs's f_fsid)
 * as XXXX-XXXX hex, the shape of a Windows volume serial, or null where statvfs fails.
 */
#include <jni.h>
#include <stdio.h>
#include <sys/statvfs.h>

JNIEXPORT jstring JNICALL Java_pl_ixtavex_util_NativeSysInfoProxy_getVolumeIdWin(JNIEnv *env, jclass clazz, jstring drive)
{
	struct statvfs st;
	char id[10];
	const char *path = (*env)->GetStringUTFChars(env, drive, NULL);
	int failed = statvfs(path, &st);

	(*env)->ReleaseStringUTFChars(env, drive, path);
	if (failed)
		return NULL;
	unsigned int fsid = (unsigned int) st.f_fsid;
	snprintf(id, sizeof id, "%04X-%04X", fsid >> 16, fsid & 0xFFFF);
	return (*env)->NewStringUTF(env, id);
}
