#include <jni.h>

/* The Blogger API key that MainActivity.stringKey() hands to every request. */
JNIEXPORT jstring JNICALL
Java_com_bradator_myanmarsubtitlemoviesdownloader_ui_MainActivity_stringKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "YOUR_BLOGGER_API_KEY");
}
