#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs (classes onto the class path,
# resources into the aapt run), relocates two jars with jarjar and makes R and the resource apk.
set -euo pipefail
FRAMEWORK=$1
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
jarjar() { java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process "$@"; }
cat > $T/refresh.rules <<'R'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.design.widget.CoordinatorLayout androidx.coordinatorlayout.widget.CoordinatorLayout
rule android.support.design.widget.** com.google.android.material.appbar.@1
rule android.support.v4.content.ContextCompat androidx.core.content.ContextCompat
rule android.support.v4.view.animation.* androidx.interpolator.view.animation.@1
rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.view.* androidx.core.view.@1
rule android.support.v4.widget.* androidx.core.widget.@1
rule android.support.v7.widget.* androidx.recyclerview.widget.@1
R
echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $T/extensions.rules
[ -f $T/tools/android-extensions.jar ] || jarjar $T/extensions.rules $T/tools/kotlin-android-extensions-*.jar $T/tools/android-extensions.jar
RES=() PKGS=()
unpack() { # aar, classes folder
  local d=$T/aar/$(basename "$1" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$1" -d "$d"; }
  local jar=$d/classes.jar
  case "$d" in *refresh-*) jarjar $T/refresh.rules "$jar" "$d/classes-x.jar"; jar=$d/classes-x.jar;; esac
  for j in "$jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2"; done
  [ "$2" = $T/classes ] || return 0 # a test-only library's resources stay out of the app
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do unpack "$a" $T/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${RES[@]}" \
  -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/gsstaff.ap_
