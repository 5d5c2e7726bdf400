#!/bin/sh
# Builds the stand-in video-meeting engine's three libraries: build.sh <JDK include dir> <output dir>
set -e
src=$(dirname "$0")
mkdir -p "$2"
for lib in zMsgAppCommon zMsgApp zMsgUI; do
  c="$src/$lib.c"
  [ -f "$c" ] || c="$src/zMsgLib.c"
  gcc -shared -fPIC -O2 -Wall -I"$1" -I"$1/linux" -o "$2/lib$lib.so" "$c"
done
