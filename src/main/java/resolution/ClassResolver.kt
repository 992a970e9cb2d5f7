/*
 * Maps a Java class model to its ClassDescriptor. Source classes come from the resolver cache,
 * nested classes through their outer class's inner scope, and top-level ones from the first
 * package fragment of the parent package.
 */
package resolution

import cache.JavaResolverCache
import descriptors.ClassDescriptor
import fragments.PackageFragmentProvider
import singleton.LookupLocation
import structure.JavaClass
import structure.JavaClassKind

class ClassResolver(
  val packageFragmentProvider: PackageFragmentProvider,
  private val javaResolverCache: JavaResolverCache
) {

  fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
    val fqName = javaClass.fqName
    // This check runs before the nesting check, so a nested source class that has a name is still
    // looked up in the cache.
    if (fqName != null && javaClass.originKind == JavaClassKind.SOURCE) {
      return javaResolverCache.findClass(fqName)
    }
    val outerClass = javaClass.outerClass
    if (outerClass != null) {
      val parentClass = resolveClass(outerClass)
      val scope = parentClass?.innerClassesScope
      val classifier = scope?.findClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER)
      return classifier as? ClassDescriptor
    }
    if (fqName == null) return null

    val fqNameParent = fqName.parent()

    packageFragmentProvider.getPackageFragments(fqNameParent).firstOrNull()?.let {

      return it.findClassByJavaClass(javaClass)
    }

    return null
  }
}
