#!/usr/bin/env bash
# The AAR and resource step of the build. Maven leaves AARs off the class path: each AAR that
# Maven copied to target/aars is taken apart, and its classes.jar (and libs/) go to target/classes.
# Then Debian's aapt makes R.java for the app, for the other R packages
# that the code imports and for each library that reads its own resources, and packs the resource
# apk that Robolectric loads (named in src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
packages=com.veldetro.andriod.card:com.cyvofen.gameshow:com.cyvofen.client.business:com.cyvofen.client.wordtesting:com.cyvofen.client.wordlock:com.cyvofen.client.friend:com.cyvofen.client.fm:com.cyvofen.client.fight:coil.gif:com.cyvofen.kv
mkdir -p "$target/classes"
# the native library stand-in that VeldetroApplication loads (stubs/native), on the tests' java.library.path
mkdir -p "$target/native"
[ "$target/native/libpocketsphinx_jni.so" -nt stubs/native/pocketsphinx_jni.c ] \
  || gcc -shared -fPIC -o "$target/native/libpocketsphinx_jni.so" stubs/native/pocketsphinx_jni.c
for aar in "$target"/aars/*.aar; do
  lib="$target/aar/$(basename "$aar" .aar)"
  if [ ! "$lib" -nt "$aar" ]; then
    rm -rf "$lib"; mkdir -p "$lib"
    unzip -q -o "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$lib" 2>/dev/null || true
  fi
  # again at each build: the compiler cleans what it wrote before, and a library's class may be among it
  for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -n "$jar" -d "$target/classes"
  done
  touch "$lib"
done
libres=()
rm -rf "$target/libres"
for lib in "$target"/aar/*/; do
  name=$(basename "$lib")
  [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ] || continue
  # AndroidX holds the old support library's resources under the same names (their R classes are
  # made all the same); the support library's design stands for material, whose resources aapt
  # can't read
  case $name in
    com.android.support.design) ;;
    com.android.support.*)
      # but its layouts name its own widget classes: they stand beside AndroidX's as support_<name>
      for dir in "$lib"/res/layout*; do
        [ -d "$dir" ] || continue
        mkdir -p "$target/libres/support-layouts/res/$(basename "$dir")"
        for file in "$dir"/*.xml; do
          sed -E 's#@layout/#@layout/support_#g' "$file" \
            > "$target/libres/support-layouts/res/$(basename "$dir")/support_$(basename "$file")"
        done
      done
      continue;;
    com.google.android.material.*) continue;;
  esac
  mkdir -p "$target/libres/$name"
  cp -r "$lib/res" "$target/libres/$name/"
  # aapt takes ids, and the framework's attributes, in their older form, and knows the framework's
  # attributes up to API 29: leave out the few newer ones that libraries name
  find "$target/libres/$name/res" -name '*.xml' -path '*/values*' \
    | xargs -r sed -i -E -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#'
  grep -rlE 'android:(lStar|preferKeepClear|enableOnBackInvokedCallback)' "$target/libres/$name/res" --include='*.xml' \
    | xargs -r sed -i -E '/android:(lStar|preferKeepClear|enableOnBackInvokedCallback)/d' || true
  libres+=(-S "$target/libres/$name/res")
done
[ -d "$target/libres/support-layouts" ] && libres+=(-S "$target/libres/support-layouts/res")
# every library with resources, including the support library's, reads them through its own R
declare -A libpackages
for lib in "$target"/aar/*/; do
  [ -f "$lib/R.txt" ] && [ -s "$lib/R.txt" ] || continue
  libpackages[$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)]=$lib/R.txt
done
mkdir -p "$target/aapt"
# raw sounds stay stored (as Android packs them), so that they open as file descriptors
aapt package -f --auto-add-overlay --no-version-vectors -0 zip \
  -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -A src/main/assets \
  -I "$framework" -m -J "$target/aapt" --output-text-symbols "$target" -F "$target/resources.ap_"

# R.java from aapt's R.txt: the app's packages get every symbol, each library the symbols of its own
# R.txt, all with the ids of the one resource table; a library's symbol that the table lacks (the
# old support library's names that AndroidX dropped) gets id 0, no resource.
r_java() { # package [library R.txt]
  local dir="$target/generated-sources/r/${1//.//}"
  mkdir -p "$dir"
  awk -v pkg="$1" '
    FILENAME != ARGV[ARGC - 1] { want[$2 " " $3] = 1; filtered = 1; next }
    filtered && !(($2 " " $3) in want) { next }
    {
      got[$2 " " $3] = 1
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      value = $4; for (i = 5; i <= NF; i++) value = value " " $i
      gsub(/[{}]/, "", value)
      body[$2] = body[$2] "    public static " ($1 == "int[]" ? "final int[] " $3 " = {" value "};" : "final int " $3 " = " value ";") "\n"
    }
    END {
      for (k in want) {
        split(k, p, " ")
        if ((k in got) || p[1] == "styleable") continue
        if (!(p[1] in seen)) { seen[p[1]] = 1; types[++n] = p[1] }
        body[p[1]] = body[p[1]] "    public static final int " p[2] " = 0;\n"
      }
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      print "}"
    }' ${2:+"$2"} "${3:-$target/R.txt}" > "$dir/R.java"
}
# the support library's R names its own layouts
awk '$2 == "layout" && $3 ~ /^support_/ { sub(/^support_/, "", $3); own[$3] = $0; next }
  { line[++n] = $0; key[n] = $2 " " $3 }
  END { for (i = 1; i <= n; i++) { split(key[i], k, " "); print (k[1] == "layout" && (k[2] in own)) ? own[k[2]] : line[i] } }' \
  "$target/R.txt" > "$target/R-support.txt"
rm -rf "$target/generated-sources/r"
for package in ${packages//:/ }; do r_java "$package"; done
for package in $(printf '%s\n' "${!libpackages[@]}"); do
  case $package in
    android.support.*) r_java "$package" "${libpackages[$package]}" "$target/R-support.txt";;
    *) r_java "$package" "${libpackages[$package]}";;
  esac
done
