#!/usr/bin/env bash
# Debian's aapt (v1) makes R.java for the app and for each library package whose R the AAR
# classes use, and the resource APK that Robolectric reads.
# Usage: aapt.sh <src/main> <libs/target/aar> <app/target> <framework-res.apk>
set -eu
main=$1; aars=$2; target=$3; framework=$4
res_args=(-S "$main/res")
for r in "$aars"/*/res; do [ -d "$r" ] && res_args+=(-S "$r"); done
extra=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.navigation:androidx.navigation.common:androidx.navigation.fragment:androidx.navigation.ui:androidx.recyclerview:androidx.savedstate:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2:com.afollestad.materialdialogs:com.afollestad.materialdialogs.bottomsheets:com.bumptech.glide:com.google.android.gms.base:com.google.android.gms.common:com.google.android.material:com.onesignal:de.hdodenhof.circleimageview:pub.devrel.easypermissions
mkdir -p "$target/generated-sources/r" "$target/assets"
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" "${res_args[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_"
