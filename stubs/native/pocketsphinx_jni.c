/* Stand-in for the CMU PocketSphinx speech recognizer's native library (libpocketsphinx_jni.so),
 * which VeldetroApplication and edu.cmu.pocketsphinx load at start. No Java class of the app
 * declares a native method of it, so it exports nothing: it only lets the load succeed. */
