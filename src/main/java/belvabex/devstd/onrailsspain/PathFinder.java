/*
 * Finds shortest routes over a directed station graph with Dijkstra's method. Each Edge links two
 * station ids resolved through stationsById and carries an integer weight. computeFrom resets and
 * fills the visited, frontier, distance and predecessor state. pathTo reads only that predecessor
 * map, so it must follow computeFrom and answers for that source alone.
 */
package belvabex.devstd.onrailsspain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PathFinder {

	private List edges;
	private Map stationsById;
	private Set visited;
	private Set frontier;
	private Map distances;
	private Map previous;
	
	public PathFinder(List edges, Map stationsById) {
		this.edges = edges;
		this.stationsById = stationsById;
	}

	/**
	 * Scans the whole edge list and returns the weight of the first edge from source to
	 * destination, so with duplicate edges the earlier one wins.
	 */
	private int edgeWeight(Station source, Station destination) {
		Iterator it = edges.iterator();
		while(it.hasNext()) {
			Edge edge = (Edge) it.next();
			Station sourceStation = (Station) stationsById.get(edge.from);
			Station destStation = (Station) stationsById.get(edge.to);
			if(sourceStation.equals(source) && destStation.equals(destination)) {
				return edge.weight;
			}
		}
		throw new RuntimeException("Should not happen");
	}

	private Station extractNearest(Set frontier) {
		Station ret = null;
		Iterator it = frontier.iterator();
		while(it.hasNext()) {
			Station temp = (Station) it.next();
			// On ties the station met first in the set's iteration order is kept.
			if(ret == null || distanceOf(temp) < distanceOf(ret)) {
				ret = temp;
			}
		}
		return ret;
	}

	private void relax(Station position) {
		List neighbours = neighbours(position);
		Iterator it = neighbours.iterator(); 
		while(it.hasNext()) {
			Station n = (Station) it.next();
			if(distanceOf(n)>distanceOf(position)+edgeWeight(position, n)) {
				distances.put(n, distanceOf(position)+edgeWeight(position, n));
				previous.put(n, position);
				frontier.add(n);
			}
		}
	}

	private List neighbours(Station position) {
		List ret = new ArrayList();
		Iterator it = edges.iterator();
		while(it.hasNext()) {
			Edge edge = (Edge) it.next();
			Station sourceStation = (Station) stationsById.get(edge.from);
			Station destStation = (Station) stationsById.get(edge.to);
			// Only outgoing edges count, and settled stations are skipped so their final distances
			// stay fixed.
			if(sourceStation.equals(position) && !isVisited(destStation)) {
				ret.add(destStation);
			}
		}
		return ret;
	}

	private boolean isVisited(Station position) {
		return visited.contains(position);
	}
	
	private int distanceOf(Station position) {
		Integer ret = (Integer) distances.get(position);
		// A station with no recorded distance is treated as unreached.
		if(ret == null) {
			return Integer.MAX_VALUE;
		}
		return ret;
	}

	// Dijkstra's shortest paths from the given station
	public void computeFrom(Station from) {
		visited = new HashSet();
		frontier = new HashSet();
		distances = new HashMap();
		previous = new HashMap();
		
		distances.put(from, 0);
		frontier.add(from);

		while(frontier.size()>0) {
			Station nearest = extractNearest(frontier);
			visited.add(nearest);
			frontier.remove(nearest);
			relax(nearest);
		}

	}

	public LinkedList pathTo(Station to) {
		LinkedList path = new LinkedList();
		// The source has no predecessor, so asking for it returns null, just as an unreached
		// station does.
		if(previous.get(to) == null) {
			path = null;
		} else {
			path.add(to);
			while(previous.get(to) != null) {
				to = (Station) previous.get(to);
				path.add(to);
			}
			// With edges A to B of weight 2, B to C of weight 3 and A to C of weight 10,
			// computeFrom(A) leaves C at distance 5 with predecessor B. The walk therefore
			// collects C, B, A, and reversing it gives A, B, C.
			Collections.reverse(path);
		}
		return path;
	}
	
}
