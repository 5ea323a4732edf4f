#!/usr/bin/env bash
# Prepares the Android parts that Maven cannot: unpacks AAR/apklib dependencies onto the class
# paths, generates R with aapt and writes Robolectric's test_config.properties.
#   android-prepare.sh main|test FRAMEWORK_RES_APK     (from the pom)
set -euo pipefail
cd "$(dirname "$0")/.."
mode=$1
T=target
X=$T/aar-x

unpack() { # $1 archive dir, $2 classes destination
  for a in "$1"/*; do
    [ -f "$a" ] || continue
    d=$X/$(basename "$a")
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qqo "$j" -d "$2" -x 'META-INF/*' || [ $? = 11 ]; }
    done
  done
  return 0
}

aapt_r() { # $1 R output dir, $2 framework, $3 .ap_
  local dirs=(-S src/main/res) pkgs=
  for d in "$X"/*; do
    [ -f "$d/AndroidManifest.xml" ] || continue
    if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      pkgs="${pkgs:+$pkgs:}$p"
    fi
    [ -d "$d/res" ] && dirs+=(-S "$d/res")
  done
  mkdir -p "$1"
  aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$2" \
    "${dirs[@]}" --custom-package cn.pribetra.app --extra-packages "$pkgs" -m -J "$1" -F "$3"
}

case $mode in
  main)
    mkdir -p $T/classes $X
    unpack $T/aars $T/classes
    p=$(ls -d $X/*pulltorefresh*apklib 2>/dev/null | head -1 || true)
    if [ -n "$p" ]; then
      g=$T/generated-sources/pulltorefresh
      rm -rf "$g"; mkdir -p "$g"; cp -r "$p"/src/* "$g"/
      rm -f "$g"/com/handmark/pulltorefresh/library/PullToRefreshWebView.java "$g"/com/handmark/pulltorefresh/library/extras/PullToRefreshWebView2.java
    fi
    aapt_r $T/generated-sources/r "$2" $T/resources.ap_
    ;;
  test)
    mkdir -p $T/test-classes/com/android/tools
    X=$T/test-aar-x; mkdir -p $X
    unpack $T/test-aars $T/test-classes
    assets=$PWD/src/main/assets; mkdir -p "$assets"
    cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.pribetra.app
PROPS
    ;;
esac
