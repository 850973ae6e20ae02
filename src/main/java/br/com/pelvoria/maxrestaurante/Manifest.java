/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package br.com.pelvoria.maxrestaurante;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="br.com.pelvoria.maxrestaurante.permission.C2D_MESSAGE";
  }
}
