#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes on the class path (test-scope ones on the test class path), and
# runs Debian's aapt over src/main/res and the AARs' res to make R (for the app's packages and each
# AAR's package), the ButterKnife R2 copies and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.dortator.libraryuser:com.dortator.librarybbs:com.dortator.librarymsg:com.dortator.libraryshop:com.dortator.lib_discover:com.orange.orangeim:com.orange.orangeutils:com.dorronex.polylionrosas:com.netease.nim.avchatkit"
R2_PACKAGES="com.dortator.libraryuser com.dortator.librarybbs com.dortator.librarymsg com.dortator.libraryshop com.dortator.lib_discover com.orange.orangeim"
TEST_AARS="androidx.test."
# Classes of served libraries that a stand-in under stubs/ replaces (their pay step): left out.
REPLACED=(com/alipay/sdk/app/PayTask.class com/tencent/mm/opensdk/openapi/WXAPIFactory.class)

mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res_args=()
packages="$APP_PACKAGES"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out="$T/classes"
    case "$name" in "$TEST_AARS"*) out="$T/test-classes" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing to leave out
    done
    (cd "$out" && rm -f "${REPLACED[@]}")
  fi
  case "$name" in "$TEST_AARS"*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  elif [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="$packages:$pkg"
  fi
done

# apklibs (source packages): their src/ joins the sources, their res/ the resources. PullToRefresh's
# two WebView classes use android.util.FloatMath, which API 23 removed; the app uses neither.
src="$T/generated-sources/apklib"
rm -rf "$src" && mkdir -p "$src"
for apklib in "$T"/apklibs/*.apklib; do
  [ -f "$apklib" ] || continue
  dir="$T/apklib/$(basename "$apklib" .apklib)"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$apklib" -d "$dir"
  cp -r "$dir/src/." "$src/"
  res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  packages="$packages:$pkg"
done
find "$src" -name 'PullToRefreshWebView*.java' -delete

gen="$T/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$gen" --extra-packages "$packages" -F "$T/resources.ap_"

for pkg in $R2_PACKAGES; do
  d="$gen/${pkg//.//}"
  sed 's/\bclass R\b/class R2/' "$d/R.java" > "$d/R2.java"
done
