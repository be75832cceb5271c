/* The JNI library "native": AppHelper.nGetSign, the same lookup as AppHelper.jGetSignature. */
#include <jni.h>

#define GET_SIGNATURES 0x40 /* PackageManager.GET_SIGNATURES */

JNIEXPORT jstring JNICALL
Java_hk_com_syrevan_hachihachi_AppHelper_nGetSign (JNIEnv *env, jclass cls, jobject ctx)
{
    /* Classes come from the objects: the host may load Android's classes through its own loader. */
    jmethodID getPm = (*env)->GetMethodID (env, (*env)->GetObjectClass (env, ctx),
                                           "getPackageManager", "()Landroid/content/pm/PackageManager;");
    jobject pm = (*env)->CallObjectMethod (env, ctx, getPm);
    jmethodID getPi = (*env)->GetMethodID (env, (*env)->GetObjectClass (env, pm), "getPackageInfo",
                                           "(Ljava/lang/String;I)Landroid/content/pm/PackageInfo;");
    jobject pi = (*env)->CallObjectMethod (env, pm, getPi,
                                           (*env)->NewStringUTF (env, "hk.com.syrevan.hachihachi"),
                                           GET_SIGNATURES);
    if ((*env)->ExceptionCheck (env)) {   /* NameNotFoundException */
        (*env)->ExceptionDescribe (env);
        return (*env)->NewStringUTF (env, "FATAL:ERROR");
    }

    jfieldID sigsField = (*env)->GetFieldID (env, (*env)->GetObjectClass (env, pi), "signatures",
                                             "[Landroid/content/pm/Signature;");
    jobjectArray sigs = (*env)->GetObjectField (env, pi, sigsField);
    jobject sig = (*env)->GetObjectArrayElement (env, sigs, 0);
    jmethodID toChars = (*env)->GetMethodID (env, (*env)->GetObjectClass (env, sig), "toChars", "()[C");
    jcharArray chars = (*env)->CallObjectMethod (env, sig, toChars);

    jsize   len  = (*env)->GetArrayLength (env, chars);
    jchar  *hex  = (*env)->GetCharArrayElements (env, chars, NULL);
    jstring sign = (*env)->NewString (env, hex, len);
    (*env)->ReleaseCharArrayElements (env, chars, hex, JNI_ABORT);
    return sign;
}
