/* Stand-in for the video-meeting engine's zMsgApp library: starts the messenger once and serves the
 * personal-folder manager's natives. Per handle it keeps the folder list it is given and hands it back;
 * each change is answered with an id made from its request (FNV-1a of its bytes, in hex). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

typedef struct Folders {
    jlong handle, ui;
    jbyte *list;
    jsize len;
    struct Folders *next;
} Folders;

static Folders *all;
static jlong messenger;

static Folders *of(jlong handle) {
    Folders *f;
    for (f = all; f; f = f->next) if (f->handle == handle) return f;
    f = calloc(1, sizeof *f);
    f->handle = handle;
    f->next = all;
    return all = f;
}

static unsigned hashBytes(unsigned h, const jbyte *b, jsize n) {
    for (jsize i = 0; i < n; i++) h = (h ^ (unsigned char) b[i]) * 16777619u;
    return h;
}

static unsigned hashString(JNIEnv *env, unsigned h, jstring s) {
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    h = hashBytes(h, (const jbyte *) c, (jsize) strlen(c));
    (*env)->ReleaseStringUTFChars(env, s, c);
    return h;
}

static jstring id(JNIEnv *env, unsigned h) {
    char s[9];
    snprintf(s, sizeof s, "%08x", h);
    return (*env)->NewStringUTF(env, s);
}

static jstring requestId(JNIEnv *env, jbyteArray request) {
    jsize n = (*env)->GetArrayLength(env, request);
    jbyte *b = (*env)->GetByteArrayElements(env, request, NULL);
    unsigned h = hashBytes(2166136261u, b, n);
    (*env)->ReleaseByteArrayElements(env, request, b, JNI_ABORT);
    return id(env, h);
}

/* The engine holds one messenger: a second start is refused with 0. */
JNIEXPORT jlong JNICALL Java_us_zoom_proguard_BaseMessengerInst_nativeInit(JNIEnv *env, jobject self) {
    return messenger ? 0 : (messenger = 1);
}

#define MGR(name) Java_com_belrozo_videobox_ptapp_mm_ZoomPersonalFolderMgr_##name

JNIEXPORT jstring JNICALL MGR(createFolderImpl)(JNIEnv *env, jobject self, jlong h, jbyteArray b) {
    return requestId(env, b);
}

JNIEXPORT jstring JNICALL MGR(addMemberToFolderImpl)(JNIEnv *env, jobject self, jlong h, jbyteArray b) {
    return requestId(env, b);
}

JNIEXPORT jstring JNICALL MGR(updateFolderMembersImpl)(JNIEnv *env, jobject self, jlong h, jbyteArray b) {
    return requestId(env, b);
}

JNIEXPORT jstring JNICALL MGR(updateFolderImpl)(JNIEnv *env, jobject self, jlong h, jbyteArray b) {
    Folders *f = of(h);
    free(f->list);
    f->len = (*env)->GetArrayLength(env, b);
    f->list = malloc(f->len ? f->len : 1);
    (*env)->GetByteArrayRegion(env, b, 0, f->len, f->list);
    return requestId(env, b);
}

JNIEXPORT jstring JNICALL MGR(deleteFolderImpl)(JNIEnv *env, jobject self, jlong h, jstring folderId) {
    return id(env, hashString(env, 2166136261u, folderId));
}

JNIEXPORT jstring JNICALL MGR(deleteMemberFromFolderImpl)(JNIEnv *env, jobject self, jlong h, jstring folderId, jobject members) {
    jclass list = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, list, "size", "()I");
    jmethodID get = (*env)->GetMethodID(env, list, "get", "(I)Ljava/lang/Object;");
    unsigned hash = hashString(env, 2166136261u, folderId);
    jint n = (*env)->CallIntMethod(env, members, size);
    for (jint i = 0; i < n; i++) {
        jstring m = (*env)->CallObjectMethod(env, members, get, i);
        hash = hashString(env, hash, m);
        (*env)->DeleteLocalRef(env, m);
    }
    return id(env, hash);
}

JNIEXPORT jbyteArray JNICALL MGR(getFolderListImpl)(JNIEnv *env, jobject self, jlong h) {
    Folders *f = of(h);
    if (!f->list) return NULL;
    jbyteArray b = (*env)->NewByteArray(env, f->len);
    (*env)->SetByteArrayRegion(env, b, 0, f->len, f->list);
    return b;
}

/* The engine keeps no members: no folder lists any, no session is grouped. */
JNIEXPORT jbyteArray JNICALL MGR(getFolderMembersImpl)(JNIEnv *env, jobject self, jlong h, jstring folderId) {
    return NULL;
}

JNIEXPORT jstring JNICALL MGR(isGroupedSessionImpl)(JNIEnv *env, jobject self, jlong h, jstring sessionId) {
    return NULL;
}

JNIEXPORT void JNICALL MGR(setUICallbackImpl)(JNIEnv *env, jobject self, jlong h, jlong ui) {
    of(h)->ui = ui;
}

JNIEXPORT jboolean JNICALL MGR(isChatPersonalFolderEnabledImpl)(JNIEnv *env, jobject self, jlong h) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL MGR(isBotFolderActionEnabledImpl)(JNIEnv *env, jobject self, jlong h) {
    return JNI_TRUE;
}
