/*
 * Stand-in for the native cocos2d-x game (libgame.so), which is not rebuilt here. Each call that
 * the Java shell makes into the game prints one line with its arguments on Java's System.out;
 * getInnerClientVer answers the game's version.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define GAME_VERSION "1.0.0"

static void say(JNIEnv *env, const char *fmt, ...)
{
    char line[4096];
    va_list args;
    va_start(args, fmt);
    vsnprintf(line, sizeof line, fmt, args);
    va_end(args);
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
    jclass streamClass = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, streamClass, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Modified UTF-8 of a Java string, "null" for null; release with done(). */
static const char *text(JNIEnv *env, jstring s)
{
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void done(JNIEnv *env, jstring s, const char *chars)
{
    if (s) (*env)->ReleaseStringUTFChars(env, s, chars);
}

JNIEXPORT jstring JNICALL Java_com_garvivik_pay_hjPay_getInnerClientVer(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, GAME_VERSION);
}

JNIEXPORT void JNICALL Java_com_garvivik_pay_hjPay_notifyBugInfo(JNIEnv *env, jclass cls, jstring str)
{
    const char *s = text(env, str);
    say(env, "game: notifyBugInfo(%s)", s);
    done(env, str, s);
}

JNIEXPORT void JNICALL Java_com_garvivik_pay_hjPay_notifyInputResult(JNIEnv *env, jclass cls, jint id, jstring content)
{
    const char *s = text(env, content);
    say(env, "game: notifyInputResult(%d, %s)", id, s);
    done(env, content, s);
}

JNIEXPORT void JNICALL Java_com_garvivik_pay_hjPay_notifyLogOutGame(JNIEnv *env, jclass cls, jint accountId)
{
    say(env, "game: notifyLogOutGame(%d)", accountId);
}

JNIEXPORT void JNICALL Java_com_garvivik_pay_hjPay_notifyLoginResult(JNIEnv *env, jclass cls, jint flag,
        jstring openId, jstring token, jstring accountName)
{
    const char *o = text(env, openId), *t = text(env, token), *a = text(env, accountName);
    say(env, "game: notifyLoginResult(%d, %s, %s, %s)", flag, o, t, a);
    done(env, openId, o);
    done(env, token, t);
    done(env, accountName, a);
}

JNIEXPORT void JNICALL Java_com_garvivik_pay_hjPay_notifyPayresult(JNIEnv *env, jclass cls, jint msg)
{
    say(env, "game: notifyPayresult(%d)", msg);
}

JNIEXPORT void JNICALL Java_com_garvivik_play_playvideoInterface_playend(JNIEnv *env, jclass cls)
{
    say(env, "game: playend()");
}
