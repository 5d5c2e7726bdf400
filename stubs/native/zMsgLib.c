/* Stand-in for the video-meeting engine's zMsgAppCommon and zMsgUI libraries: loadable, no natives. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
