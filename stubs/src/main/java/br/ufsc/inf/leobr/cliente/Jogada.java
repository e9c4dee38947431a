package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the network game client library: a move that one player sends to the others.
 */
public interface Jogada extends Serializable {
}
