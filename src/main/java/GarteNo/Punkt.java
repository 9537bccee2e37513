/*
 * A mutable point with public double coordinates. Min and Max replace each coordinate with the
 * smaller or larger of this point's and the argument's, which Hoehle uses to grow a bounding box
 * one point at a time.
 */
package GarteNo;

class Punkt {
	public double x, y, z;

	public Punkt() {
		x = y = z = 0;
	}
	public Punkt(double x1, double y1, double z1) {
		x = x1;
		y = y1;
		z = z1;
	}
	public Punkt(Punkt p1) {
		x = p1.x;
		y = p1.y;
		z = p1.z;
	}
	public void Set(double x1, double y1, double z1) {
		x = x1;
		y = y1;
		z = z1;
	}
	public void Set(Punkt p1) {
		x = p1.x;
		y = p1.y;
		z = p1.z;
	}
	public void Min(Punkt p1) {
		x = Math.min(x, p1.x);
		y = Math.min(y, p1.y);
		z = Math.min(z, p1.z);
	}
	public void Max(Punkt p1) {
		x = Math.max(x, p1.x);
		y = Math.max(y, p1.y);
		z = Math.max(z, p1.z);
	}
	
	public void Print() {
		System.out.println(x+" "+y+" "+z+"\n");
	}
}
