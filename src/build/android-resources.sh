#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aars/{main,test}
# into something javac/kotlinc/surefire can use, and runs Debian's aapt.
#
#   1. unpack every AAR into target/aar/<scope>/<name>/
#   2. unzip its classes.jar (and libs/*.jar) into target/classes (main AARs)
#      or target/test-classes (test-only AARs such as androidx.test:monitor)
#   0. copy the app's sources (less the exclude list of pom.xml) to target/app-src
#   3. aapt package: app res first, then every AAR res/ dir (as overlays),
#      one R.java per package (--extra-packages), plus a resource APK with the app's assets
#      that Robolectric loads (android_resource_apk in test_config.properties)
#
# usage: android-resources.sh <manifest> <app res dir> <extra app R packages, ':'-separated> <build dir>
#        <app source dir> <excluded files, one path a line, relative to the source dir> <app assets dir>
set -euo pipefail

MANIFEST=$1
APP_RES=$2
APP_EXTRA_PACKAGES=$3
BUILD=$4
SRC=$5
EXCLUDES=$6
ASSETS=$7
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/aapt
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# $1 = scope (main|test), $2 = where the .class files go
unpack() {
  local scope=$1 classes=$2 aar name dest jar
  mkdir -p "$classes"
  for aar in "$BUILD/aars/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dest=$BUILD/aar/$scope/$name
    if [ ! -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
      rm -rf "$dest"
      mkdir -p "$dest"
      unzip -q -o "$aar" -d "$dest"
      for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qq -o "$jar" -d "$classes"; fi
      done
      touch "$dest/.unpacked"
    fi
  done
}

# 0. target/app-src = src/main/java and target/stubs-src = stubs/java, less the excluded files (an entry starting
#    with stubs/java/ names a stand-in); timestamps are kept, so javac stays incremental
stage() {
  local from=$1 to=$2 prefix=$3
  mkdir -p "$to"
  [ -d "$from" ] && cp -a "$from/." "$to/"
  (cd "$to" && find . -type f | sed 's|^\./||' | sort) > "$to.staged"
  (cd "$from" 2>/dev/null && find . -type f | sed 's|^\./||' | sort) > "$to.wanted"
  printf '%s\n' "$EXCLUDES" | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' | sed -n "s|^$prefix||p" | sort > "$to.excluded" || true
  comm -23 "$to.wanted" "$to.excluded" > "$to.kept"
  comm -23 "$to.staged" "$to.kept" | (cd "$to" && xargs -r -d '\n' rm -f)
}
stage "$SRC" "$BUILD/app-src" ""
stage "$SRC/../../../stubs/java" "$BUILD/stubs-src" "stubs/java/"

# java.io.tmpdir of the forked test JVMs (see surefire argLine) must exist
mkdir -p "$BUILD/tmp"

unpack main "$BUILD/classes"
unpack test "$BUILD/test-classes"

# -S dirs and R packages: only AARs that ship resources need an R class
# (in support 28.0.0 those are exactly the libraries whose code references their own R).
S_ARGS=()
PACKAGES=$APP_EXTRA_PACKAGES
for dest in "$BUILD/aar/main"/*; do
  if [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ]; then
    S_ARGS+=(-S "$dest/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -1)
    PACKAGES="$PACKAGES:$pkg"
  fi
done

# Skip aapt when nothing changed, so R.java keeps its timestamp and javac stays incremental.
if [ -f "$APK" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$ASSETS" "$BUILD/aars" -newer "$APK" -print -quit)" ]; then
  echo "aapt: resources up to date ($APK)"
  exit 0
fi

rm -rf "$GEN"
mkdir -p "$GEN" "$OUT"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${S_ARGS[@]}" \
  -A "$ASSETS" \
  --extra-packages "${PACKAGES#:}" \
  -J "$GEN" \
  -F "$APK"
