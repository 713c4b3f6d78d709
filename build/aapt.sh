#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1/aars, puts their classes into $1/classes (and the
# test-only ones into $1/test-classes), then runs Debian's aapt over the app's res/ and every
# library's res/ to make R.java for the app and each library package, and $1/resources.ap_.
set -euo pipefail
out=$1; base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
for a in "$out"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$out/aar/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  fi
  case "$n" in androidx.test.*) dest="$out/test-classes";; *) dest="$out/classes";; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done
# Library resources, dependents before their dependencies.
order="com.google.android.material.material androidx.navigation.navigation-ui
androidx.navigation.navigation-fragment androidx.navigation.navigation-runtime
androidx.navigation.navigation-common androidx.appcompat.appcompat
androidx.appcompat.appcompat-resources androidx.fragment.fragment androidx.activity.activity
androidx.constraintlayout.constraintlayout androidx.viewpager2.viewpager2
androidx.recyclerview.recyclerview androidx.drawerlayout.drawerlayout
androidx.coordinatorlayout.coordinatorlayout androidx.transition.transition
androidx.cardview.cardview androidx.viewpager.viewpager androidx.customview.customview
androidx.loader.loader androidx.cursoradapter.cursoradapter
androidx.vectordrawable.vectordrawable-animated androidx.vectordrawable.vectordrawable
androidx.interpolator.interpolator androidx.lifecycle.lifecycle-viewmodel-savedstate
androidx.lifecycle.lifecycle-livedata androidx.lifecycle.lifecycle-livedata-core
androidx.lifecycle.lifecycle-viewmodel androidx.lifecycle.lifecycle-runtime
androidx.savedstate.savedstate androidx.arch.core.core-runtime androidx.core.core
androidx.versionedparcelable.versionedparcelable androidx.annotation.annotation-experimental
androidx.databinding.viewbinding me.dm7.barcodescanner.zbar me.dm7.barcodescanner.core"
args=(); pkgs=()
for n in $order; do
  d="$out/aar/$n"; [ -d "$d" ] || { echo "aapt.sh: missing $n" >&2; exit 1; }
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" -S "$base/src/main/res" "${args[@]}" --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
